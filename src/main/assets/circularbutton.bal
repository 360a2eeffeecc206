{"variant":{"width": 90, "height": 135},
 "views":[
  {"name": "fondo", "type": "Panel", "left": 0, "top": 0, "width": 90, "height": 90, "cornerradius": 45, "color": "#FF2196F3"},
  {"name": "icono", "type": "Label", "left": 0, "top": 0, "width": 90, "height": 90, "textsize": 36, "halign": "CENTER", "textcolor": "#FFFFFFFF"},
  {"name": "disabled", "type": "Panel", "left": 0, "top": 0, "width": 90, "height": 90, "cornerradius": 45, "color": "#99FFFFFF", "visible": false},
  {"name": "texto", "type": "Label", "left": 0, "top": 90, "width": 90, "height": 45, "halign": "CENTER", "textsize": 12}
 ]}
