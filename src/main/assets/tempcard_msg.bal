{"variant":{"width":340,"height":120},
 "views":[
  {"name":"checkbox1","type":"Label","left":34,"top":10,"width":136,"height":40,"halign":"CENTER","valign":"CENTER","textsize":15},
  {"name":"checkbox3","type":"Label","left":170,"top":10,"width":136,"height":40,"halign":"CENTER","valign":"CENTER","textsize":15},
  {"name":"panel1","type":"Panel","left":34,"top":50,"width":136,"height":4,"color":"#FF2196F3"},
  {"name":"panel2","type":"Panel","left":34,"top":54,"width":136,"height":2,"color":"#FFB0B0B0"}
 ]}
